// Stand-in for the QQ wallet SDK's IOpenApiListener (mqqopensdkapi, obfuscated as com.b.a.a.a.b).
package com.b.a.a.a;

public interface b {
	// onOpenResponse(response)
	void a(com.b.a.a.b.a.b response);
}
