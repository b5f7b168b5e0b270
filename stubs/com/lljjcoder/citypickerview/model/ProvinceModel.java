// Stand-in for the citypicker library's ProvinceModel: one province and its cities (Gson bean of /other/area_list).
package com.lljjcoder.citypickerview.model;

import java.util.List;

public class ProvinceModel {

    private String id;
    private String name;
    private List<CityModel> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return "ProvinceModel{id=" + id + ", name=" + name + "}";
    }
}
