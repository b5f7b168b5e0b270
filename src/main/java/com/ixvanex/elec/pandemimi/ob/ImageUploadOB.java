/*
 * Public status code, message and list of image strings, null until assigned.
 */
package com.ixvanex.elec.pandemimi.ob;

import java.util.List;

public class ImageUploadOB {
    public int resultCode;
    public String resultMessage;
    public List<String> images;
}
