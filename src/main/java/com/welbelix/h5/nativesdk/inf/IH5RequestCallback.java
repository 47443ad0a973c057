/*
 * One callback that carries a result code, a message and a map of values back to the caller.
 */
package com.welbelix.h5.nativesdk.inf;

import java.util.Map;

/**
 * mk h5平台与渠道交互的结果回调，code为0表示成功
 */
public interface IH5RequestCallback {

	void onH5RequestCallback(int code, String msg, Map value);
}
