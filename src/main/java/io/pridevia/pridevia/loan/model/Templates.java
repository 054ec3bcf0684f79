/*
 * Wraps a JSON object whose "templates" key holds a list of strings.
 */
package io.pridevia.pridevia.loan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Templates {
    @SerializedName("templates")
    public List<String> templates;
}
