package com.adobe.coldfusion.Validators;

/**
 * Checks one answer. A validator that rejects an answer shows its own warning; the input reader
 * then asks again.
 */
public interface InputValidator<T> {
    Boolean isInputValid(T input);
}
