/*
 * Holds an ID card number, name, format and front and back image strings.
 */
package com.ixvanex.elec.pandemimi.ob;

public class HasOverSeaOB {

    public String id_card;
    public String id_card_name;
    public String id_card_format;
    public String id_card_positive_image;
    public String id_card_reverse_image;
}
