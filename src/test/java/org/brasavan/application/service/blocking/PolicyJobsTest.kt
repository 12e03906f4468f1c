/*
 * Holds the same checks for every job in the two lists below, building each executor with logging
 * lambdas and running it on a two-event sequence. The checks cover event-by-event policy calls, a
 * receiver seeing the whole list before any policy call, and a failing receiver stopping the
 * policy.
 */
package org.brasavan.application.service.blocking

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class PolicyJobsTest {
    /**
     * Each entry takes a policy and yields an executor that is called with the event sequence.
     */
    private val executePolicy: List<((Any) -> Unit) -> (Sequence<Any>) -> Unit> = listOf(
        ::ExecutePolicies1ExecutePolicy1, ::ExecutePolicies2ExecutePolicy1,
        ::ExecutePolicies3ExecutePolicy1, ::ExecutePolicies4ExecutePolicy1
    )

    /**
     * Each entry takes a receiver and a policy, in that order.
     */
    private val receiveThenExecutePolicy: List<((Sequence<Any>) -> Unit, (Any) -> Unit) -> (Sequence<Any>) -> Unit> = listOf(
        ::ExecutePolicies1AndThenExecutePolicy1,
        ::ExecutePolicies2AndThenExecutePolicy1, ::ExecutePolicies2AndThenExecutePolicy2,
        ::ExecutePolicies3AndThenExecutePolicy1, ::ExecutePolicies3AndThenExecutePolicy2,
        ::ExecutePolicies3AndThenExecutePolicy3,
        ::ExecutePolicies4AndThenExecutePolicy1, ::ExecutePolicies4AndThenExecutePolicy2,
        ::ExecutePolicies4AndThenExecutePolicy3, ::ExecutePolicies4AndThenExecutePolicy4
    )

    @Test
    fun `the policy sees each event as the caller's sequence yields it`() {
        for (job in executePolicy) {
            val log = mutableListOf<String>()
            // The sequence is lazy and logs each event as it is produced, so the log shows whether
            // the policy runs per event or only after everything is collected.
            val events = sequence { for (e in listOf("a", "b")) { log += "made $e"; yield(e) } }
            val executor = job { log += "saw $it" }
            executor(events)
            // The executor's class name is the failure message, so a failure names the job.
            assertEquals(listOf("made a", "saw a", "made b", "saw b"), log, executor.javaClass.simpleName)
        }
    }

    @Test
    fun `the receiver gets the whole list, then the policy each event`() {
        for (job in receiveThenExecutePolicy) {
            val log = mutableListOf<String>()
            val executor = job({ log += "received ${it.toList()}" }, { log += "saw $it" })
            // A second iteration of a constrained sequence throws IllegalStateException, so a job
            // passes only if it reads the input once and gives both the receiver and the policy
            // that one reading.
            executor(sequenceOf("a", "b").constrainOnce())
            assertEquals(listOf("received [a, b]", "saw a", "saw b"), log, executor.javaClass.simpleName)
        }
    }

    @Test
    fun `a receiver that throws stops the policy`() {
        for (job in receiveThenExecutePolicy) {
            val seen = mutableListOf<Any>()
            val executor = job({ error("receiver failed") }, { seen += it })
            assertFailsWith<IllegalStateException>(executor.javaClass.simpleName) { executor(sequenceOf("a", "b")) }
            // An empty list shows the policy was never called after the receiver threw.
            assertTrue(seen.isEmpty(), executor.javaClass.simpleName)
        }
    }
}
