/*
 * Does nothing when run, so a failed apprentice stats load stays silent.
 */
package com.quatevia.fragments;

final class EmptyCallback implements Runnable {

	EmptyCallback(ApprenticeFragment fragment) {}

	@Override
	public final void run() {
	}
}
