// Stand-in for the 易接 (SF online) channel-aggregation framework: byte buffer the adapter reads its config into.
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

public class IPW extends ByteArrayOutputStream {
}
