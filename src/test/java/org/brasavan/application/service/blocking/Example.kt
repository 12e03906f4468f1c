/*
 * Runs two jobs over the command-line arguments, printing what each policy and receiver is given.
 */
package org.brasavan.application.service.blocking

/** Runs one class of each job over the events given as arguments. */
fun main(args: Array<String>) {
    // A sequence over an array starts a new iteration each time, so the same events can feed both
    // jobs below.
    val events = args.asSequence()
    println("Execute a policy:")
    ExecutePolicies1ExecutePolicy1 { println("  policy saw $it") }(events)
    println("Receive, then execute a policy:")
    ExecutePolicies1AndThenExecutePolicy1(
        { println("  receiver got ${it.toList()}") },
        { println("  policy saw $it") }
    )(events)
}
