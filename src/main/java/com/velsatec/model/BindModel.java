/*
 * Payload of the kwin_bind_account event that JsbCaller.bindCallback serializes to JSON.
 */
package com.velsatec.model;

public class BindModel {
}
