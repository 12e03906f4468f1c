/*
 * Wraps a single-event policy as a function over event sequences, delegating them to
 * PolicySideEffect.executePolicy.
 */
package org.brasavan.application.service.blocking

import java.util.function.Consumer
import kotlin.streams.asStream

class ExecutePolicies2ExecutePolicy1(
    private val policy: (Any) -> Unit
) : (Sequence<Any>) -> Unit {
    override operator fun invoke(sequence: Sequence<Any>) {
        // The sequence is not copied to a list first, so it is streamed as given.
        PolicySideEffect.executePolicy(Any::class.java, Consumer(policy)).accept(sequence.asStream())
    }
}
