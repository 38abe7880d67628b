/* 替身：门户单点登录客户端的DefaultPopedomImpl，不是真实的库 */
package com.asiainfo.portal.framework.busiclient;

public abstract class DefaultPopedomImpl implements IPopedom {
}
