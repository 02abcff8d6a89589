package de.talnolor.ticketing.dialog;

import de.talnolor.android.R;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.main.Marker;
import de.talnolor.ticketing.dialog2.DialogScreen;
import de.talnolor.ticketing.dialog2.TicketListScreen;

import java.util.Vector;

/**
 * Structure of an executable flow (sequence of actions).
 *
 * <p>Flows may contain conditions, but they run straight through
 * their actions.
 */
public final class TicketFlow
{
    AppAccessor app;
    
    private Marker mainScreen;
    /**
     * Each executed slot is set to null, and the whole vector is dropped after a step returns -2,
     * so a stopped flow cannot be run again.
     */
    private Vector actions = new Vector();
    /**
     * Starts at -1 because run() increments before use, so the first run executes step 0 and each
     * resume continues after the step that returned -1.
     */
    private int actionIndex = -1;
    
    BaseFragment currentScreen = null;
    private ScriptContext context = null;
    private TicketFlow parent = null;
    
    /**
     * Interface for the various actions, which may be contained in the flow.
     */
    public static interface FlowStep
    {
        /**
         * Executes this flow step.
         *
         * @param flow
         * The flow, this action occurs in.
         *
         * @return indicator for next step
         * 0 means: continue.
         * -1 means: wait.
         * -2 means: stop.
         */
        int execute(TicketFlow flow);
    };
    
    /**
     * The assign action: assigns the evaluated expression to a variable.
     */
    public static final class AssignAction implements FlowStep
    {
        String name;
        RpnEvaluator expression;
        
        AssignAction(String name, RpnEvaluator expression)
        {
            this.name = name;
            this.expression = expression;
        }
        
        public int execute(TicketFlow flow)
        {
            String result;
            try
            {
                result = expression.evaluate(flow.getContext());
            }
            catch (RuntimeException e)
            {
                flow.showError("Error occurred while evaluating expression!\n\n" + e);
                return -2;
            }
            
            // A null result leaves any existing value of the variable unchanged instead of
            // clearing it.
            if (result != null)
            {
                flow.getContext().setVariable(name, result);
            }
            return 0;
        }
    };
    
    /**
     * The clear action: 
     * Clears all declared variables.
     */
    public static final class ClearAction implements FlowStep
    {
        public int execute(TicketFlow flow)
        {
            flow.getContext().dump();
            return 0;
        }
    };
    
    /**
     * The condition action: evaluates boolean condition and runs action-block,
     * if it yields true.
     */
    public static final class ConditionAction implements FlowStep
    {
        RpnEvaluator condition;
        FlowStep action;
        
        ConditionAction(RpnEvaluator condition, FlowStep action)
        {
            this.condition = condition;
            this.action = action;
        }
        
        public int execute(TicketFlow flow)
        {
            String result;
            try
            {
                result = condition.evaluate(flow.getContext());
            }
            catch (RuntimeException e)
            {
                flow.showError("Error occurred while evaluating condition!\n\n" + e);
                return -2;
            }
            
            // Null, empty and "0" count as false; any other string, such as "false", counts as
            // true.
            if ((result != null) && (result.length() > 0) && (!result.equals("0")))
            {
                // The nested action's return code is passed through, so a conditional wait or stop
                // also affects the enclosing flow.
                return action.execute(flow);
            }
            else
            {
                return 0;
            }
        }
    };
    
    /**
     * The pick action: iterates through some list of values and picks one of
     * them as a variable's value.
     */
    public static final class PickAction implements FlowStep
    {
        String target;
        String iterateKey;
        String searchValue;
        String referenceKey;
        String resultKey;
        
        PickAction(String target, String iterateKey, String searchValue,
                   String referenceKey, String resultKey)
        {
            this.target = target;
            this.iterateKey = iterateKey;
            this.searchValue = searchValue;
            this.referenceKey = referenceKey;
            this.resultKey = resultKey;
        }
        
        public int execute(TicketFlow flow)
        {
            ScriptContext context = flow.getContext();
            
            String searchTerm = context.resolveOrNull(searchValue);
            if (searchTerm == null)
            {
                throw new IllegalArgumentException("pick: invalid search value - " + searchValue);
            }
            
            String basePath = context.resolveOrNull(iterateKey);
            if (basePath == null)
            {
                throw new IllegalArgumentException("pick: invalid iterate value - " + iterateKey);
            }
            
            // These fields are overwritten with their resolved values, so a second execution would
            // resolve the already resolved strings again.
            iterateKey = basePath;
            searchValue = searchTerm;
            
            String currentPath = basePath;
            // List entries are addressed as base, base#2, base#3 and so on; for example, with base
            // "items", the third entry is "items#3".
            int currentIndex = 1;
            
            while (true)
            {
                // The loop ends at the first missing entry, so a gap in the numbering hides later
                // entries. If nothing matches, target is left unchanged.
                if (context.lookupValue(currentPath) == null)
                {
                    break;
                }
                
                // Reference and result keys are resolved relative to the current entry, so the
                // state must be reset to null on every exit path, including before each throw.
                context.resetState(currentPath);
                String currentValue = context.resolveOrNull(referenceKey);
                
                if (currentValue == null)
                {
                    context.resetState(null);
                    throw new IllegalArgumentException("pick: reference attribute missing - " +
                                                       referenceKey);
                }
                
                if (! searchValue.equals(currentValue))
                {
                    currentIndex++;
                    currentPath = iterateKey + "#" + currentIndex;
                    continue;
                }

                String result = context.resolveOrNull(resultKey);
                
                if (result == null)
                {
                    context.resetState(null);
                    throw new IllegalArgumentException("pick: invalid result value - " + resultKey);
                }
                
                context.setVariable(target, result);
                break;
            }
            
            context.resetState(null);
            return 0;
        }
    };
    
    /**
     * The request action: hands a request to ServerRequest. Because the
     * request may be asynchronous, this flow waits after such an action.
     */
    public static final class RequestAction implements FlowStep
    {
        String urlKey;
        String paramKey;
        String bodyKey;
        String resultKey;
        boolean async;
        private String format;
        private String tag;

        RequestAction(String urlKey, String paramKey, String bodyKey, String resultKey, boolean async, String format, String tag)
        {
            this.urlKey = urlKey;
            this.paramKey = paramKey;
            this.bodyKey = bodyKey;
            this.resultKey = resultKey;
            this.async = async;
            this.format = format;
            this.tag = tag;
        }
        
        public int execute(TicketFlow flow)
        {
            // The URL is resolved with resolveTemplate for json format and with resolveStrict
            // otherwise; format must not be null, or equals throws.
            ServerRequest.send(flow.getApp(),
                               format.equals("json") ? flow.getContext().resolveTemplate(urlKey) : flow.getContext().resolveStrict(urlKey),
                               paramKey != null ? flow.getContext().resolveTemplate(paramKey) : null,
                               bodyKey != null ? flow.getContext().resolveTemplate(bodyKey) : null,
                               flow.getContext().resolveTemplate(resultKey),
                               flow, async, format, tag);
            // Always waits; the flow is resumed by calling run() again once the request has
            // completed.
            return -1;
        }
    };
    
    /**
     * The message action: passes a resolved message, an optional value and
     * a kind to ErrorLogSender.
     */
    public static final class MessageAction implements FlowStep
    {
        String targetKey;
        String valueKey;
        int kind;
        
        MessageAction(String targetKey, String valueKey, String kind)
        {
            this.targetKey = targetKey;
            this.valueKey = valueKey;
            
            // Kinds other than "error" (1) and "post" (2), including null, map to 0.
            this.kind = 0;
            if (kind != null)
            {
                if (kind.equals("error"))
                {
                    this.kind = 1;
                }
                else if (kind.equals("post"))
                {
                    this.kind = 2;
                }
            }
        }
        
        public int execute(TicketFlow flow)
        {
            ErrorLogSender.logEntry(flow.getApp().getContext(),
                        valueKey == null ? null : flow.getContext().resolveTemplate(valueKey),
                        flow.getContext().resolveTemplate(targetKey), kind);

            return 0;
        }
    };
    
    /**
     * The navigation action: opens or leaves screens of the dialog.
     */
    public static final class NavigationAction implements FlowStep
    {
        int code = 0;
        
        /* no args */
        NavigationAction(int type)
        {
            // Codes 3, 4 and 8 require an argument; all other codes must use this constructor.
            if ((type == 4) ||
                (type == 3) || 
                (type == 8))
            {
                throw new IllegalArgumentException("action lacks argument");
            }
            this.code = type;
        }
        
        String argument = null;
        
        /* with args */
        NavigationAction(int type, String argument)
        {
            if ((type != 4) &&
                (type != 3) &&
                (type != 8))
            {
                throw new IllegalArgumentException("action with needless argument");
            }
            this.code      = type;
            this.argument = argument;
        }
        
        public int execute(TicketFlow flow)
        {
            BaseFragment backTo;
            
            switch (code)
            {
            case 1: // main screen
                backTo = flow.getCurrentScreen();
                if (backTo instanceof DialogScreen)
                {
                    backTo = ((DialogScreen)backTo).getRootScreen();
                }
                
                ObjectStore.clearCache();
                flow.getApp().getNavigator().replaceAt(backTo, null, 9);
                // Returns -2 because the flow has handed control to another view.
                return -2;
                
            case 3: // next screen
                String txt = "Entering next screen " + argument;
                new DialogScreen(flow.getApp(),
                                 flow.getCurrentScreen(),
                                 argument,
                                 flow.getContext(),
                                 flow.getParent()).present(flow.getMainScreen());
                // The new screen gets this flow's parent, so "previous screen" from there skips
                // this flow.
                return -2;
                
            case 8: // sub-screen
                txt = "Entering subscreen " + argument;
                new DialogScreen(flow.getApp(),
                                 flow.getCurrentScreen(),
                                 argument,
                                 flow.getContext(),
                                 flow).present(flow.getMainScreen());
                // A sub-screen gets this flow as its parent and waits, so a later previous-screen
                // action can resume this flow with run().
                return -1;
                
            case 4: // open ticket
                backTo = flow.getCurrentScreen();
                if (backTo instanceof DialogScreen)
                {
                    backTo = ((DialogScreen)backTo).getRootScreen();
                }
                if (backTo != null)
                {
                    flow.getApp().getNavigator().replaceWithTag(backTo, backTo, null, 9);
                }
                DialogScreen ticks =
                    DialogFactory.createStackDialog(flow.getApp(), null, "ticket_dlg");
                flow.getApp().getNavigator().replaceWithTag(ticks, null,
                                          "ticket_dlg", 12);
                (new TicketListScreen(flow.getApp(), ticks)).openTicket(flow.getContext().resolveTemplate(argument));
                return -2;

            case 5: // ticket store
                backTo = flow.getCurrentScreen();
                if (backTo instanceof DialogScreen)
                {
                    backTo = ((DialogScreen)backTo).getRootScreen();
                }
                if (backTo != null)
                {
                    flow.getApp().getNavigator().replaceWithTag(backTo, backTo, null, 9);
                }
                ticks = DialogFactory.createStackDialog(flow.getApp(), null, "ticket_dlg");
                flow.getApp().getNavigator().replaceWithTag(ticks, null,
                                          "ticket_dlg", 12);
                flow.getApp().getNavigator().replaceWithTag(
                                new TicketListScreen(flow.getApp(), ticks), ticks,
                                "ticket_dlg", 7
                );
                return -2;
                
            case 6: // favorites
                ticks = DialogFactory.createStackDialog(flow.getApp(), null, "ticket_dlg");
                flow.getApp().getNavigator().replaceWithTag(ticks, null,
                                          "ticket_dlg", 12);
                flow.getApp().getNavigator().replaceWithTag(
                                new TicketFavoriteListScreen(flow.getApp(), ticks), ticks,
                                "ticket_dlg", 7
                );
                return -2;
            
            case 7: // previous screen
                if (flow.getParent() == null)
                {
                    flow.showError("DialogError - already on top. Return-Screen not available.");
                    return -2;
                }
                
                TicketFlow parent = flow.getParent();
                // The child's context is handed to the parent, so variables set in the sub-screen
                // are visible when the parent resumes.
                parent.setup(flow.getContext(), parent.getCurrentScreen(),
                             parent.getParent(), flow.getMainScreen()
                            );
                parent.run();
                return -2;
            default:
                throw new IllegalArgumentException("unknown action");
            }
        }
    };
    
    public TicketFlow(AppAccessor app) {
        this.app = app;
    }

    public AppAccessor getApp() {
        return app;
    }

    public Marker getMainScreen() {
        return mainScreen;
    }

    /**
     * Adds an action to end of the flow.
     *
     * @param step
     * The step to add.
     *
     * @exception IllegalStateException
     * Thrown, if the flow has already been started running.
     */
    public void addStep(FlowStep step)
    {
        // Steps may still be added while actionIndex is -1 or 0, so one step added after the first
        // run has started is not rejected.
        if (actionIndex > 0)
        {
            throw new IllegalStateException();
        }
        
        actions.addElement(step);
    }
    
    /**
     * Removes and returns the last action from end of the flow.
     *
     * @return
     * The step that was removed.
     *
     * @exception java.util.NoSuchElementException
     * Thrown, if the flow has no entries.
     */
    public FlowStep popStep()
    {
        // Throws NoSuchElementException on an empty flow, because Vector.lastElement does.
        FlowStep step = (FlowStep)actions.lastElement();
        actions.removeElementAt(actions.size() - 1);
        
        return step;
    }
    
    /**
     * This method sets up the environment, in which this flow shall be run
     * at the next time.
     *
     * <p>This must be done prior to running (the first time), and before
     * resuming execution of this flow.
     *
     * @param setContext
     * The current scripting context.
     *
     * @param setScreen
     * The dialog screen, in which the step shall be stepped through.
     *
     * @param setParent
     * The flow to return to, or null.
     *
     * @param main
     * The main screen marker.
     */
    public void setup(ScriptContext setContext, BaseFragment setScreen,
                      TicketFlow setParent, Marker main)
    {
        context = setContext;
        currentScreen = setScreen;
        parent = setParent;
        mainScreen = main;
    }
    
    /**
     * Returns the scripting context, under which this flow shall be run.
     *
     * @return
     * The context.
     */
    public ScriptContext getContext()
    {
        return context;
    }
    
    /**
     * Returns the current screen of this flow.
     *
     * @return
     * The screen.
     */
    public BaseFragment getCurrentScreen()
    {
        return currentScreen;
    }
    
    /**
     * Returns the parent flow of this one, to which a previous-screen action
     * returns.
     *
     * @return
     * Parent flow, or null.
     */
    public TicketFlow getParent()
    {
        return parent;
    }
    
    /**
     * This runs the flow from next step until its end, or until a step asks
     * to wait or stop.
     */
    public void run()
    {
        // Advances past the step that last returned -1 (wait); on the first run this moves from -1
        // to 0.
        actionIndex++;

        try
        {
            // Resuming after the last step waited simply ends the flow.
            if ((actionIndex > 0) && (actionIndex == actions.size()) && (context != null))
            {
                return;
            }
            // Running with no steps otherwise, or before setup() has supplied a context, is an
            // error reported through showError rather than a silent no-op.
            if ((actionIndex >= actions.size()) || (context == null))
            {
                throw new IllegalStateException();
            }
            
            for ( ; actionIndex < actions.size(); ++actionIndex)
            {
                FlowStep step = (FlowStep)actions.elementAt(actionIndex);
                
                /*
                 * Drop the step from the list, so it is not held while
                 * waiting for an async. return.
                 */
                actions.setElementAt(null, actionIndex);
                
                /* Execute step. */
                int res = step.execute(this);
                // -2 (stop) discards the action list; any later run() then fails inside the try
                // and shows an execution error.
                if (res == -2)
                {
                    actions = null;
                }
                // Both -1 (wait) and -2 (stop) end this pass; only 0 moves on to the next step.
                if (res != 0)
                {
                    break;
                }
                continue;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showError("Execution error:\n\n" + e);
            return;
        }
    }
    
    public void showError(String msg)
    {
        androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(app.getContext());
 
        // Dismissing the dialog returns to the flow's current screen.
        b.setMessage(msg).setTitle("Internal error").setNegativeButton(R.string.haf_back, new FlowDismissListener(this));
        b.show();
    }
}
