/*
 * Wraps the list of MyBankCardDto under the name banks, storing and returning the given list
 * without copying it.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;
import java.util.List;

public class GetBankCardDto implements Serializable {

    private List<MyBankCardDto> banks;

    public List<MyBankCardDto> getBanks() {
        return banks;
    }

    public void setBanks(List<MyBankCardDto> banks) {
        this.banks = banks;
    }
}
