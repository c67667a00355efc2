/*
 * Extends HttpBaseResponse and adds only the data field, which Gson reads into a single Warn; the
 * field is null when data is absent.
 */
package com.vellarex.tzy_dk.net;

import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.tzy_dk.entity.Warn;
import com.google.gson.annotations.SerializedName;

public class HttpWarnInfoResponse extends HttpBaseResponse {
    @SerializedName("data")
    private Warn entity;

    public Warn getEntity() {
        return entity;
    }

    public void setEntity(Warn entity) {
        this.entity = entity;
    }
}
