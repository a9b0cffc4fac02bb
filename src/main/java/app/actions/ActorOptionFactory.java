/*
 * Builds the operation record for an actor deletion: a CreateOptionActorDelete holding the actor
 * before and after, filled with the given actors and indexs, then wrapped as a CreateOptionInfo,
 * the record type OperationHistory stores.
 */
package app.actions;

import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.CreateOptionActorDelete;
import com.melberix.creativestore.bean.CreateOptionInfo;

import java.util.List;

public class ActorOptionFactory {

    public static CreateOptionInfo<CreateOptionActorDelete> createActorDeleteOption(ActorVO preActor, ActorVO postActor, List<ActorVO> actors, List<Integer> indexs) {
        CreateOptionActorDelete actor = new CreateOptionActorDelete(preActor, postActor);
        actor.getActors().addAll(actors);
        actor.getIndexs().addAll(indexs);
        // 6：删除角色操作的类型
        return new CreateOptionInfo<>(6, actor);
    }
}
