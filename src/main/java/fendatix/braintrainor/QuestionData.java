/*
 * Holds a label string and an array of option strings.
 */
package fendatix.braintrainor;

class QuestionData {
    String label;
    String[] options;
}
