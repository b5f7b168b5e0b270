/*
 * Public user fields, including token and password; toString always returns an empty string.
 */
package com.ixvanex.elec.pandemimi.ob;

public class LoginUser {
    public String id;
    public String userName;
    public String perssion;
    public String token;
    public String password;

    @Override
    public String toString() {
        return "";
    }

}
