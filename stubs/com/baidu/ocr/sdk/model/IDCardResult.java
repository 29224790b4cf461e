// Stand-in for the Baidu OCR SDK's IDCardResult (com.baidu.ocr.sdk.model): written from the app's
// callers. The fields read from an ID card photo; a field not read is null.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final String idCardSide;
    private final Word name;
    private final Word idNumber;
    private final Word address;
    private final Word signDate;
    private final Word expiryDate;

    public IDCardResult(String idCardSide, Word name, Word idNumber, Word address, Word signDate, Word expiryDate) {
        this.idCardSide = idCardSide;
        this.name = name;
        this.idNumber = idNumber;
        this.address = address;
        this.signDate = signDate;
        this.expiryDate = expiryDate;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getAddress() {
        return address;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }

    @Override
    public String toString() {
        return "IDCardResult{idCardSide=" + idCardSide + ", name=" + name + ", idNumber=" + idNumber
                + ", address=" + address + ", signDate=" + signDate + ", expiryDate=" + expiryDate + "}";
    }
}
