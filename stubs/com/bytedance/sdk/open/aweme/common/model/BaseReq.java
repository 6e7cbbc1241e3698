// Stand-in for the Douyin Open SDK (not served by any registry): only what DYLoginAPI and
// DYApiEventHandler call.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
