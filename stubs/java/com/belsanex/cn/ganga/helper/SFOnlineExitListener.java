// Stand-in for the 易接 (SF online) channel-aggregation framework: exit results for the game.
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onSDKExit(boolean isExit);

	void onNoExiterProvide();
}
