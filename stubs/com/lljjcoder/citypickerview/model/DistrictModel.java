// Stand-in for the citypicker library's DistrictModel: one district (Gson bean of /other/area_list).
package com.lljjcoder.citypickerview.model;

public class DistrictModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "DistrictModel{id=" + id + ", name=" + name + "}";
    }
}
