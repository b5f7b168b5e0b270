/*
 * Declares no fields or methods, so an instance conveys only its class.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class PlayEventOB {
}
