package com.ixvanex.elec.pandemimi.ob;

/**
 * Pairs a problem_id with its problem text; the no-arg constructor leaves both null for later
 * assignment.
 */
public class PayEncryptedOB {
	
	public String problem_id;
	public String problem;

	public PayEncryptedOB(String problem_id, String problem) {
		this.problem_id = problem_id;
		this.problem = problem;
	}

    public PayEncryptedOB() {
    }

}
