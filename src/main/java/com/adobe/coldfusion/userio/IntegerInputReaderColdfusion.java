/*
 * Reads an integer from the console with Text-IO, re-prompting until every validator in
 * validatorList accepts the value; if the retry budget runs out, the installer exits with
 * errorMessage.
 */
package com.adobe.coldfusion.userio;

import com.adobe.coldfusion.Validators.InputValidator;

import org.beryx.textio.TextIO;
import org.beryx.textio.TextIoFactory;

public class IntegerInputReaderColdfusion extends InputReaderColdfusion<Integer>  {
    @Override
    public Integer read(String prompt) {
        if (sectionHeading != null) {
            ConsoleMessages.startSectionWithHeading(sectionHeading);
        }

        if (helpMessage != null) {
            ConsoleMessages.printHelpMessage(helpMessage);
        }

        TextIO textIO = TextIoFactory.getTextIO();
        Boolean validInput = true;

        for (int retry = 0; retry < retries; retry++) {
            // Reset on each attempt so a failure from the previous try does not reject the new
            // value.
            validInput = true;
            Integer userInputInteger = textIO.newIntInputReader()
                                        .withDefaultValue(defaultValue)
                                        .withInputMasking(withInputMasking)
                                        .read(prompt);
            for (InputValidator validator : validatorList) {
                if (! validator.isInputValid(userInputInteger)) {
                    validInput = false;
                    break;
                }
            }

            if (validInput) {
                return userInputInteger;
            }
        }

        // Reached after retries failed attempts, or at once if retries is zero or less;
        // errorAndExit terminates the process.
        ConsoleMessages.errorAndExit(errorMessage);
        return null;
    }
}
