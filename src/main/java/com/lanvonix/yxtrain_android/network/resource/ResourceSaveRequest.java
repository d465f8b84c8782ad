/*
 * Sets the collection state of one resource at "/resource/collection" by its aid and type.
 */
package com.lanvonix.yxtrain_android.network.resource;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class ResourceSaveRequest extends NormalRequestBase {


    /**
     * aid : 135093
     * type : 1
     * iscollection : 0
     */

    public String aid;
    public String type;
    /**
     * The iscollection value chooses what happens; per the sample it is 0, matching the 1/0
     * isCollection flag in the search results.
     */
    public String iscollection;


    @Override
    protected String urlPath() {
        return "/resource/collection";
    }
}
