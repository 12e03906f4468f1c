/*
 * Adapts a policy typed to one event class into a consumer of untyped event streams, which drops
 * other events and casts the rest before passing them on.
 */
package org.brasavan.application.service.blocking

import java.util.function.Consumer
import java.util.stream.Stream

object PolicySideEffect {
    /**
     * Hands each event of the stream that is an instance of [type] to the policy, in order,
     * as the stream is consumed, without first collecting it.
     */
    fun <E> executePolicy(type: Class<E>, policy: Consumer<E>): Consumer<Stream<Any>> =
        Consumer { events -> events.filter(type::isInstance).map(type::cast).forEachOrdered(policy) }
}
