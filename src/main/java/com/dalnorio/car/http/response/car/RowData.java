/*
 * One table row: header flag and text, name and cells; isSame defaults true.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;
import java.util.List;

public class RowData implements Serializable {

    public String header;
    public boolean isHeader;
    public boolean isSame = true;
    public List<ParamItem> cells;
    public String name;
}
