/*
 * Room entity for topics: each row keeps a topicName under a unique topicId primary key.
 */
package unnamed

import androidx.room.Entity

@Entity(primaryKeys = ["topicId"])
class TopicEntity(
    var topicId: String,
    var topicName: String
)
