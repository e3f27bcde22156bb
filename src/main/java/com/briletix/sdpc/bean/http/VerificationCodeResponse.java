/*
 * Extends BaseResponse with a debug object that carries tplNum and telephone strings, reached
 * through getDebug and setDebug.
 */
package com.briletix.sdpc.bean.http;

public class VerificationCodeResponse extends BaseResponse {
    private Debug debug;

    public Debug getDebug() {
        return debug;
    }

    public void setDebug(Debug debug) {
        this.debug = debug;
    }

    /**
     * This inner class is non-static, so each Debug instance is tied to an enclosing
     * VerificationCodeResponse; it is also package-private.
     */
    class Debug {
        private String tplNum;
        private String telephone;

        public String getTplNum() {
            return tplNum;
        }

        public void setTplNum(String tplNum) {
            this.tplNum = tplNum;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
