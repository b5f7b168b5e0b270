/*
 * Holds a response whose body is a list of ModelFragmentItemOB entries, on top of BaseBean; body
 * stays null until setBody is called.
 */
package com.beans;

import com.ixvanex.elec.pandemimi.ob.BaseBean;
import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;

import java.util.List;

public class BrandListBean extends BaseBean {

    private List<ModelFragmentItemOB> body;

    public List<ModelFragmentItemOB> getBody() {
        return body;
    }

    public void setBody(List<ModelFragmentItemOB> body) {
        this.body = body;
    }
}
