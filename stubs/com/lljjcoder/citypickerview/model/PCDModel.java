// Stand-in for the citypicker library's PCDModel: the answer of /other/area_list, read by Gson.
package com.lljjcoder.citypickerview.model;

import java.util.List;

public class PCDModel {

    private List<ProvinceModel> body;

    public List<ProvinceModel> getBody() {
        return body;
    }
}
