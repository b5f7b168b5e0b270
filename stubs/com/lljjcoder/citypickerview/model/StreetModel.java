// Stand-in for the citypicker library's StreetModel: the answer of the street list call, read by Gson.
package com.lljjcoder.citypickerview.model;

import java.util.List;

public class StreetModel {

    private List<Street> body;

    public List<Street> getBody() {
        return body;
    }

    public static class Street {

        private int street_id;
        private String street_name;

        public int getStreet_id() {
            return street_id;
        }

        public String getStreet_name() {
            return street_name;
        }

        @Override
        public String toString() {
            return "Street{street_id=" + street_id + ", street_name=" + street_name + "}";
        }
    }
}
