// Stand-in for the citypicker library's CityModel: one city and its districts (Gson bean of /other/area_list).
package com.lljjcoder.citypickerview.model;

import java.util.List;

public class CityModel {

    private String id;
    private String name;
    private List<DistrictModel> districtList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return "CityModel{id=" + id + ", name=" + name + "}";
    }
}
