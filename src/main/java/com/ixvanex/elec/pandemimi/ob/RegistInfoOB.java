/*
 * Registration response: BaseBean fields plus a body with the new id and an invite token, reached
 * only through getters and setters.
 */
package com.ixvanex.elec.pandemimi.ob;

public class RegistInfoOB extends BaseBean {

    private RegistBean body;

    public RegistBean getBody() {
        return body;
    }

    public void setBody(RegistBean body) {
        this.body = body;
    }

    /**
     * Non-static inner class, so a RegistBean can only be created with an enclosing RegistInfoOB
     * instance.
     */
    public class RegistBean {

        private int id;
        private String invite_token;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInvite_token() {
            return invite_token;
        }

        public void setInvite_token(String invite_token) {
            this.invite_token = invite_token;
        }
    }
}
