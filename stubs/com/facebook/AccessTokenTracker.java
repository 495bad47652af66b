// Stand-in for the Facebook SDK's token tracker; the stand-in's token changes are not broadcast.
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
