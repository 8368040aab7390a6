// Stand-in for the Umeng share SDK (com.umeng.socialize.bean): plain stand-in, the platforms used.
package com.umeng.socialize.bean;

/**
 * The library's enum has many more platforms.
 */
public enum SHARE_MEDIA {
	WEIXIN, QQ, EMAIL
}
