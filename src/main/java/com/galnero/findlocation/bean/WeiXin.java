package com.galnero.findlocation.bean;

// EventBus event about a WeChat action: type 3 is a payment result, 100 a share; errCode 0 is success.
public class WeiXin {

    private int type;
    private int errCode;

    public WeiXin(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }
}
