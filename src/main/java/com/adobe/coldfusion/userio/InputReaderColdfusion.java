package com.adobe.coldfusion.userio;

import com.adobe.coldfusion.Validators.InputValidator;
import com.adobe.coldfusion.loc.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings shared by the input readers, set through the fluent with... methods. Each validator
 * added must accept an answer before read returns it. After retries rejected answers the reader
 * exits with errorMessage.
 */
public abstract class InputReaderColdfusion<T> {
    protected String sectionHeading = null;
    protected String helpMessage = null;
    protected T defaultValue = null;
    protected boolean withInputMasking = false;
    protected List<InputValidator<T>> validatorList = new ArrayList<InputValidator<T>>();
    protected int retries = 3;
    protected String errorMessage = Constants.COLDFUSION_ERR_EXCEEDS_MAX_ATTEMPT;

    public InputReaderColdfusion<T> withSectionHeading(String sectionHeading) {
        this.sectionHeading = sectionHeading;
        return this;
    }

    public InputReaderColdfusion<T> withHelpMessage(String helpMessage) {
        this.helpMessage = helpMessage;
        return this;
    }

    public InputReaderColdfusion<T> withDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public InputReaderColdfusion<T> withInputMasking(boolean withInputMasking) {
        this.withInputMasking = withInputMasking;
        return this;
    }

    public InputReaderColdfusion<T> withValidator(InputValidator<T> validator) {
        validatorList.add(validator);
        return this;
    }

    public InputReaderColdfusion<T> withRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public InputReaderColdfusion<T> withCustomErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public abstract T read(String prompt);
}
