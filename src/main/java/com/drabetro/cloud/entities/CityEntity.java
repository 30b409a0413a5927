/*
 * Holds a two-level list of weather cities: the top list holds groups, each group has a name and
 * its cities, and each city has a name and a weatherid string. Any list is null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The weather's cities, in groups (a province and its cities).
 */
public class CityEntity implements Serializable {
    /**
     * No empty list is created, so callers must check for null before iterating.
     */
    private List<CityGroup> list;

    public List<CityGroup> getList() {
        return list;
    }

    public void setList(List<CityGroup> list) {
        this.list = list;
    }

    public static class CityGroup implements Serializable {
        private String name;
        private List<City> cities;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }

        /**
         * Static and nested in CityGroup, so a City can be built without a group or an outer
         * instance.
         */
        public static class City implements Serializable {
            private String name;
            private String weatherid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getWeatherid() {
                return weatherid;
            }

            public void setWeatherid(String weatherid) {
                this.weatherid = weatherid;
            }
        }
    }
}
