// Stand-in for the Umeng push service (its SDK reaches out to push servers, which no run here may
// do): the answer to PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
