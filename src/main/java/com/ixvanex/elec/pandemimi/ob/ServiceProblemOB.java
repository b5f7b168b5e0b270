/*
 * Pairs a problem id with its title; the no-arg constructor leaves both null.
 */
package com.ixvanex.elec.pandemimi.ob;

public class ServiceProblemOB {
	public String problem_id;
	public String problem_title;

	public ServiceProblemOB(String problem_id, String problem_title) {
		this.problem_id = problem_id;
		this.problem_title = problem_title;
	}

	public ServiceProblemOB() {
	}
}
