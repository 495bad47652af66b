// Stand-in for the Facebook SDK's login button: a tap asks LoginManager for its read permissions.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class LoginButton extends Button {
    private String[] permissions = {};

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap always starts a sign-in; the SDK's button offers to log out when a token is
        // already current.
        setOnClickListener(v -> LoginManager.getInstance()
                .logInWithReadPermissions((Activity) getContext(), Arrays.asList(permissions)));
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }
}
