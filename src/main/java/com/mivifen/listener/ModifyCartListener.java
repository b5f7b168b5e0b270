/*
 * Single callback receiving a list of CartInfoOB together with an int position.
 */
package com.mivifen.listener;

import com.ixvanex.elec.pandemimi.ob.CartInfoOB;
import java.util.List;

public interface ModifyCartListener {
    void modifyCartDate(List<CartInfoOB> cartInfoOBs, int position);
}
