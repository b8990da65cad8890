/*
 * Reads a string from the console with Text-IO, showing the optional section heading and help text
 * first. It retries until all validators accept the input; once retries attempts are used up, the
 * installer exits with errorMessage.
 */
package com.adobe.coldfusion.userio;

import com.adobe.coldfusion.Validators.InputValidator;

import org.beryx.textio.TextIO;
import org.beryx.textio.TextIoFactory;

public class StringInputReaderColdfusion extends InputReaderColdfusion<String>  {

    @Override
    public String read(String prompt) {
        if (sectionHeading != null) {
            ConsoleMessages.startSectionWithHeading(sectionHeading);
        }

        if (helpMessage != null) {
            ConsoleMessages.printHelpMessage(helpMessage);
        }

        TextIO textIO = TextIoFactory.getTextIO();
        Boolean validInput = true;

        for (int retry = 0; retry < retries; retry++) {
            validInput = true;
            // A minimum length of 0 lets an empty entry through the reader, leaving the validators
            // to decide whether it is acceptable.
            String userInputString = textIO.newStringInputReader()
                    .withDefaultValue(defaultValue)
                    .withInputMasking(withInputMasking)
                    .withMinLength(0)
                    .read(prompt);

            for (InputValidator validator : validatorList) {
                if (! validator.isInputValid(userInputString)) {
                    validInput = false;
                    break;
                }
            }

            if (validInput) {
                return userInputString;
            }
        }

        ConsoleMessages.errorAndExit(errorMessage);
        return null;
    }
}
