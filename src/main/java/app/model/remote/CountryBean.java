/*
 * Holds a country's name, number and flag string. Code builds it through the constructor, or Gson
 * fills it from JSON, and toString prints all three fields.
 */
package app.model.remote;

import com.google.gson.annotations.SerializedName;

public class CountryBean {
    @SerializedName("lcahbzehl")
    public String name;
    @SerializedName("vballfuye")
    public String countryNum;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml")
    public String countryFlag;
    /**
     * This class has no no-argument constructor, so Gson creates instances without running this
     * one while parsing.
     */
    public CountryBean(String name, String countryNum, String countryFlag) {
        this.name = name;
        this.countryNum = countryNum;
        this.countryFlag = countryFlag;
    }
    @Override
    public String toString() {
        return "CountryBean{" +
                "name='" + name + '\'' +
                ", countryNum='" + countryNum + '\'' +
                ", countryFlag='" + countryFlag + '\'' +
                '}';
    }
}
