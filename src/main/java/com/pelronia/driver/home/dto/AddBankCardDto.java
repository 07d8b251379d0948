/*
 * Declares a Serializable type with no fields, so its instances carry no data.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;

public class AddBankCardDto implements Serializable {
}
