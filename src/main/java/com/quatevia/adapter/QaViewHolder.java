/*
 * Holds the question and answer text views of one row.
 */
package com.quatevia.adapter;

import android.widget.TextView;

final class QaViewHolder {
    TextView questionText;
	TextView answerText;
}
