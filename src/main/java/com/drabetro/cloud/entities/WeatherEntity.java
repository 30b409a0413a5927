/*
 * Carries a parsed weather answer: an outer object with one Weather holder, whose fields are the
 * answer's values as they come. Each of the four slots has the same five fields, named with the
 * slot number as suffix, so a caller picks a slot by choosing the getter, not by an index. No
 * field is parsed or checked here; strings stay null when missing and codes stay 0.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A city's weather: today (slot 1) and the three days after it (slots 2 to 4), each slot with its
 * day of the week, temperature, weather, wind and weather code.
 */
public class WeatherEntity implements Serializable {
    private Weather weather;

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    /**
     * Serializable because WeatherEntity is Serializable and holds it in a non-transient field;
     * without it, serializing the outer object would throw NotSerializableException.
     */
    public static class Weather implements Serializable {
        /**
         * The city, the two date strings and pm25 apply to the whole answer, not to one slot.
         */
        private String city;
        private String date;
        private String date_nl;
        private String pm25;
        /**
         * These are the slot 1 fields. Temperature is kept as text, so no arithmetic can be done
         * on it without parsing it first.
         */
        private String week1;
        private String temp1;
        private String weather1;
        private String wind1;
        /**
         * A missing code reads as 0, which callers cannot tell apart from a sent 0.
         */
        private int code1;
        /**
         * Slot 2 repeats slot 1's five fields for the next day.
         */
        private String week2;
        private String temp2;
        private String weather2;
        private String wind2;
        private int code2;
        /**
         * Slot 3 has the same layout.
         */
        private String week3;
        private String temp3;
        private String weather3;
        private String wind3;
        private int code3;
        /**
         * Slot 4 is the last; there is no fifth slot, so a longer forecast would need new fields
         * and accessors.
         */
        private String week4;
        private String temp4;
        private String weather4;
        private String wind4;
        private int code4;

        /**
         * These accessors only store and return; no getter falls back to another slot or fills in
         * a default.
         */
        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate_nl() {
            return date_nl;
        }

        public void setDate_nl(String date_nl) {
            this.date_nl = date_nl;
        }

        public String getPm25() {
            return pm25;
        }

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }

        public String getWeek1() {
            return week1;
        }

        public void setWeek1(String week1) {
            this.week1 = week1;
        }

        public String getTemp1() {
            return temp1;
        }

        public void setTemp1(String temp1) {
            this.temp1 = temp1;
        }

        public String getWeather1() {
            return weather1;
        }

        public void setWeather1(String weather1) {
            this.weather1 = weather1;
        }

        public String getWind1() {
            return wind1;
        }

        public void setWind1(String wind1) {
            this.wind1 = wind1;
        }

        /**
         * Set only by this setter or the parser; the code is not derived from weather1.
         */
        public int getCode1() {
            return code1;
        }

        public void setCode1(int code1) {
            this.code1 = code1;
        }

        public String getWeek2() {
            return week2;
        }

        public void setWeek2(String week2) {
            this.week2 = week2;
        }

        public String getTemp2() {
            return temp2;
        }

        public void setTemp2(String temp2) {
            this.temp2 = temp2;
        }

        public String getWeather2() {
            return weather2;
        }

        public void setWeather2(String weather2) {
            this.weather2 = weather2;
        }

        public String getWind2() {
            return wind2;
        }

        public void setWind2(String wind2) {
            this.wind2 = wind2;
        }

        public int getCode2() {
            return code2;
        }

        public void setCode2(int code2) {
            this.code2 = code2;
        }

        public String getWeek3() {
            return week3;
        }

        public void setWeek3(String week3) {
            this.week3 = week3;
        }

        public String getTemp3() {
            return temp3;
        }

        public void setTemp3(String temp3) {
            this.temp3 = temp3;
        }

        public String getWeather3() {
            return weather3;
        }

        public void setWeather3(String weather3) {
            this.weather3 = weather3;
        }

        public String getWind3() {
            return wind3;
        }

        public void setWind3(String wind3) {
            this.wind3 = wind3;
        }

        public int getCode3() {
            return code3;
        }

        public void setCode3(int code3) {
            this.code3 = code3;
        }

        public String getWeek4() {
            return week4;
        }

        public void setWeek4(String week4) {
            this.week4 = week4;
        }

        public String getTemp4() {
            return temp4;
        }

        public void setTemp4(String temp4) {
            this.temp4 = temp4;
        }

        public String getWeather4() {
            return weather4;
        }

        public void setWeather4(String weather4) {
            this.weather4 = weather4;
        }

        public String getWind4() {
            return wind4;
        }

        public void setWind4(String wind4) {
            this.wind4 = wind4;
        }

        /**
         * This is the last accessor pair; any added slot must keep the same five-field pattern so
         * callers reading by suffix still line up.
         */
        public int getCode4() {
            return code4;
        }

        public void setCode4(int code4) {
            this.code4 = code4;
        }
    }
}
