package org.brasavan.application.service.blocking

import java.util.function.Consumer
import kotlin.streams.asStream

class ExecutePolicies4AndThenExecutePolicy1(
    private val receiver: (Sequence<Any>) -> Unit,
    private val policy: (Any) -> Unit
) : (Sequence<Any>) -> Unit {
    override operator fun invoke(sequence: Sequence<Any>) {
        // Materialized so the events can be passed to both the receiver and the policy
        val list = sequence.toList()
        receiver(list.asSequence())
        // Runs only after the receiver returns; if the receiver throws, the policy never sees
        // these events.
        PolicySideEffect.executePolicy(Any::class.java, Consumer(policy)).accept(list.asSequence().asStream())
    }
}
