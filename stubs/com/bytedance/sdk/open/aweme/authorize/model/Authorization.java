// Stand-in for the Douyin Open SDK (not served by any registry): only what DYLoginAPI and
// DYApiEventHandler call.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static class Request extends BaseReq {
        public String scope;
        public String state;
        /** The full class name of the caller's Activity that gets the answer. */
        public String callerLocalEntry;
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
    }
}
