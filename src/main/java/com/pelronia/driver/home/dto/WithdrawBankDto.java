/*
 * Declares an empty Serializable type with no fields or behaviour.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;

public class WithdrawBankDto implements Serializable {
}
