/*
 * Builds a TicketFlow step list from one screen's XML script, whose bytes come from DialogLoader
 * and are fed to XmlParser, which calls handleUrl once per tag. Closing tags arrive as names
 * starting with "/", and isClose marks a tag that may not have content. handleUrl is a state
 * machine on the string field state: null until <screen>, "screen" until <control>, "control"
 * where action tags add steps, and one state per open action tag that accepts only its closing
 * tag. <assign> and <conditional> switch to "_expr", where nested expression tags fill an
 * RpnEvaluator until the nesting depth returns to zero; the matching closing tag then wraps that
 * evaluator into a step. onRootElementEnd rejects a script that did not close its <screen>.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.main.UrlHandler;
import de.talnolor.main.XmlParser;

import java.util.Hashtable;

public class ScreenParser implements UrlHandler
{
   private AppAccessor appContext;
   /**
    * Current context: null outside <screen>, else "screen", "control", "_expr", or the name of an
    * open action tag whose closing tag must come next.
    */
   String state;
   /**
    * Receives the steps in document order and is the result of parseScript.
    */
   TicketFlow screenBuilder;
   /**
    * The evaluator that expression tags write into; it aliases assignExpr or conditionExpr while
    * state is "_expr" and is null otherwise.
    */
   RpnEvaluator currentExpr;
   /**
    * Kept after its expression ends until </assign> turns it into a step, then cleared.
    */
   RpnEvaluator assignExpr;
   /**
    * Kept after its expression ends until </conditional> turns it into a step, then cleared.
    */
   RpnEvaluator conditionExpr;
   /**
    * Count of open expression tags; a self-closing operand adds nothing.
    */
   int exprDepth;
   /**
    * Attributes of the latest <assign> or <conditional> opening tag, read back when its closing
    * tag arrives.
    */
   Hashtable attributes;

   ScreenParser(AppAccessor appContext)
   {
      this.appContext = appContext;
      state = null;
      screenBuilder = new TicketFlow(appContext);
   }

   /**
    * The parser keeps its state in fields, so each call builds a new one.
    */
   public static TicketFlow parse(AppAccessor appContext, String filename)
   {
      ScreenParser parser = new ScreenParser(appContext);
      return parser.parseScript(filename);
   }

   /**
    * Reads the named screen through a new DialogLoader and lets every parse error escape as a
    * RuntimeException whose message starts with "Parse error".
    */
   TicketFlow parseScript(String filename)
   {
      XmlParser parser = new XmlParser(this);
      byte[] buffer = new DialogLoader(appContext).getScreenBytes(filename);
      try
      {
         parser.parseBytes(buffer);
      }
      catch (RuntimeException e)
      {
         throw e;
      }
      return screenBuilder;
   }

   /**
    * Maps an operator name from a term or func tag to its evaluator code; code 20 is pushed
    * directly for <not>. An unknown name throws, and a missing attribute gives null, which fails
    * at the first equals call.
    */
   public int operatorCode(String opString)
   {
      if (opString.equals("plus")) {
         return 1;
      }
      if (opString.equals("minus")) {
         return 2;
      }
      if (opString.equals("multiply")) {
         return 3;
      }
      if (opString.equals("divide")) {
         return 4;
      }
      if (opString.equals("equal")) {
         return 7;
      }
      if (opString.equals("less")) {
         return 8;
      }
      if (opString.equals("lesseq")) {
         return 9;
      }
      if (opString.equals("later")) {
         return 10;
      }
      if (opString.equals("and")) {
         return 5;
      }
      if (opString.equals("or")) {
         return 6;
      }
      if (opString.equals("contains")) {
         return 11;
      }
      if (opString.equals("bitcheck")) {
         return 12;
      }
      if (opString.equals("strcut")) {
         return 13;
      }
      if (opString.equals("strtail")) {
         return 14;
      }
      if (opString.equals("strlen")) {
         return 21;
      }
      if (opString.equals("trim")) {
         return 22;
      }
      if (opString.equals("lowcase")) {
         return 23;
      }
      if (opString.equals("convdate")) {
         return 24;
      }
      throw new RuntimeException("Parse error: operand/operation" + opString + " not allowed");
   }

   /**
    * Called by XmlParser for every opening, self-closing and closing tag; each branch checks the
    * tag against the current state, may add a step, and moves to the next state.
    */
   @Override
   public boolean handleUrl(String name, Hashtable attrs, boolean isClose, String content)
   {
      if (state == null)
      {
         // The first tag must be a <screen> that has content.
         if ((!name.equals("screen")) || (isClose)) {
            throw new RuntimeException("Parse error: <screen> with content expected");
         }
         state = "screen";
      }
      else
      {
         TicketFlow.PickAction pick;
         if (state.equals("screen"))
         {
            // Inside <screen> only <control> and </screen> change state; other tags are ignored.
            if (name.equals("control"))
            {
               if (isClose) {
                  throw new RuntimeException("Parse error: <control> needs content");
               }
               state = "control";
            }
            else if (name.equals("/screen"))
            {
               // Back to null, which onRootElementEnd requires at the end of the document.
               state = null;
            }
         }
         else if (state.equals("control"))
         {
            if (name.equals("/control"))
            {
               state = "screen";
            }
            else if (name.equals("assign")) {
               if (isClose) {
                  throw new RuntimeException("Parse error: <assign> needs content");
               }
               // Opens an expression; the first nested tag sets the depth that must fall back to
               // zero.
               state = "_expr";
               exprDepth = 0;

               attributes = attrs;
               assignExpr = new RpnEvaluator(appContext);
               currentExpr = assignExpr;

            } else if (name.equals("conditional")) {
               if (isClose) {
                  throw new RuntimeException("Parse error: <conditional> needs content");
               }
               state = "_expr";
               exprDepth = 0;
               attributes = attrs;
               conditionExpr = new RpnEvaluator(appContext);
               currentExpr = conditionExpr;
            } else if (name.equals("pick")) {
               // Only the attribute count is checked; any of the five names that is absent reaches
               // PickAction as null.
               if (attrs.size() < 5) {
                  throw new RuntimeException("Parse error: <pick> needs 5 attributes");
               }
               // With content, the next tag must be </pick>.
               if (!isClose)
                  state = "pick";
               String varTarget = (String)attrs.get("variable");
               String iterTarget = (String)attrs.get("iterate");
               String varSearch = (String)attrs.get("search");
               String varKeys = (String)attrs.get("refattr");
               String varValues = (String)attrs.get("result");
               pick = new TicketFlow.PickAction(varTarget, iterTarget, varSearch, varKeys, varValues);
               screenBuilder.addStep(pick);
            }
            else if (name.equals("serverrequest")) {
               if ((isClose) || (content == null)) {
                  throw new RuntimeException("Parse error: bad usage of <serverrequest> ");
               }
               state = "serverrequest";
               String urlExt = (String)attrs.get("urlextension");
               String userName = (String)attrs.get("username");
               String password = (String)attrs.get("password");

               String abortOnFailure = (String)attrs.get("abortable");
               // Example: no attribute gives true, "0" or "false" gives false, and any other value
               // such as "no" gives true.
               boolean abortable = (abortOnFailure == null) || ((!abortOnFailure.equals("0")) && (!abortOnFailure.equals("false")));

               String format = (String)attrs.get("format");

               // Requests without a format attribute use "soap".
               if (format == null) {
                  format = "soap";
               }

               String target = (String)attrs.get("tickettpl");

               TicketFlow.RequestAction ra = new TicketFlow.RequestAction(content, userName, password, urlExt, abortable, format, target);
               screenBuilder.addStep(ra);
            }
            else if (name.equals("asyncrequest")) {
               if ((isClose) || (content == null)) {
                  throw new RuntimeException("Parse error: bad usage of <asyncrequest> ");
               }
               state = "asyncrequest";
               String urlExt = (String)attrs.get("url");
               String logging = (String)attrs.get("logging");

               TicketFlow.MessageAction ma = new TicketFlow.MessageAction(content, urlExt, logging);
               screenBuilder.addStep(ma);
            }
            else if (name.equals("return"))
            {
               if (!isClose) {
                  state = "return";
               }
               // Each navigation tag maps to a fixed NavigationAction code; <return>, <exit>,
               // <ticketlist> and <favorites> need no attribute.
               TicketFlow.NavigationAction nextscreen = new TicketFlow.NavigationAction(7);
               screenBuilder.addStep(nextscreen);
            }
            else if (name.equals("nextscreen")) {
               // Only the count is checked; a missing "screenid" reaches the action as null.
               if (attrs.size() < 1) {
                  throw new RuntimeException("Parse error: <nextscreen> needs attribute");
               }
               if (!isClose) {
                  state = "nextscreen";
               }
               String s = (String)attrs.get("screenid");

               TicketFlow.NavigationAction nextscreen = new TicketFlow.NavigationAction(3, s);
               screenBuilder.addStep(nextscreen);
            }
            else if (name.equals("subscreen")) {
               if (attrs.size() < 1) {
                  throw new RuntimeException("Parse error: <subscreen> needs attribute");
               }
               if (!isClose) {
                  state = "subscreen";
               }
               String s = (String)attrs.get("screenid");

               TicketFlow.NavigationAction subscreenAction = new TicketFlow.NavigationAction(8, s);
               screenBuilder.addStep(subscreenAction);
            }
            else if (name.equals("exit")) {
               if (!isClose) {
                  state = "exit";
               }
               TicketFlow.NavigationAction exit = new TicketFlow.NavigationAction(1);
               screenBuilder.addStep(exit);
            }
            else if (name.equals("showticket"))
            {
               if (attrs.size() < 1) {
                  throw new RuntimeException("Parse error: <showticket> needs attribute");
               }
               if (!isClose) {
                  state = "showticket";
               }
               String s = (String)attrs.get("ticketid");

               TicketFlow.NavigationAction showticket = new TicketFlow.NavigationAction(4, s);
               screenBuilder.addStep(showticket);
            }
            else if (name.equals("ticketlist"))
            {
               if (!isClose) {
                  state = "ticketlist";
               }
               TicketFlow.NavigationAction ticketlist = new TicketFlow.NavigationAction(5);
               screenBuilder.addStep(ticketlist);
            }
            else if (name.equals("favorites")) {
               if (!isClose) {
                  state = "favorites";
               }
               TicketFlow.NavigationAction favorites = new TicketFlow.NavigationAction(6);
               screenBuilder.addStep(favorites);
            }
            else if (name.equals("stackdump")) {
               if (!isClose) {
                  state = "stackdump";
               }
               screenBuilder.addStep(new TicketFlow.ClearAction());
            }
            else if (name.equals("/assign")) {
               // This closing tag arrives in state "control", because the expression already
               // returned there when its depth reached zero.
               if (assignExpr.isEmpty()) {
                  throw new RuntimeException("Parse error: <assign> needs expression");
               }
               // Example: <assign variable="x"><operand value="5"/></assign> pushes "5", leaves
               // depth at 0, and here becomes an AssignAction for "x".
               String variable = (String)attributes.get("variable");
               TicketFlow.AssignAction actionAssign = new TicketFlow.AssignAction(variable, assignExpr);
               screenBuilder.addStep(actionAssign);
               assignExpr = null;
            }
            else if (name.equals("/conditional")) {
               if (conditionExpr.isEmpty()) {
                  throw new RuntimeException("Parse error: <conditional> needs expression");
               }
               String asTemp = (String)attributes.get("screenid");

               // The step added last, inside the conditional, runs only when the condition holds.
               TicketFlow.ConditionAction actionCond = new TicketFlow.ConditionAction(conditionExpr, screenBuilder.popStep());
               screenBuilder.addStep(actionCond);
               conditionExpr = null;
            }
            else if (!isClose) {
               state = name;
            }
         }
         else if (state.equals("_expr")) {
            // Operators are pushed at their opening tag, before the operands nested inside, so the
            // evaluator receives operator then operands.
            if (name.equals("term")) {
               if (attrs.size() < 1) {
                  throw new RuntimeException("Parse error: <term> needs attribute");
               }
               exprDepth += 1;
               String bin = (String)attrs.get("operator");
               currentExpr.pushOperator(operatorCode(bin));
            } else if (name.equals("not")) {
               exprDepth += 1;
               // <not> pushes code 20 without needing an attribute.
               currentExpr.pushOperator(20);
            } else if (name.equals("func")) {
               if (attrs.size() < 1) {
                  throw new RuntimeException("Parse error: <func> needs attribute");
               }
               exprDepth += 1;
               String bin = (String)attrs.get("operation");
               currentExpr.pushOperator(operatorCode(bin));
            } else if (name.equals("operand")) {
               if (attrs.size() < 1) {
                  throw new RuntimeException("Parse error: <operand> needs attribute");
               }
               // a self-closing operand does not open a nesting level
               if (!isClose) {
                  exprDepth += 1;
               }
               String value = (String)attrs.get("value");
               currentExpr.pushOperand(value);
            } else if (name.equals("/term")) {
               // Each closing expression tag undoes the increment made by its opening tag.
               exprDepth -= 1;
            } else if (name.equals("/not")) {
               exprDepth -= 1;
            } else if (name.equals("/func")) {
               exprDepth -= 1;
            } else if (name.equals("/operand")) {
               exprDepth -= 1;
            } else {
               // Any other tag inside an expression is rejected.
               throw new RuntimeException("Parse error: illegal use of <" + name + "> within expression");
            }if (exprDepth == 0) {
               state = "control";
               currentExpr = null;
            }
         } else if (state.equals("pick")) {
            // Each action state accepts nothing but its own closing tag before returning to
            // "control".
            if (!name.equals("/pick"))
               throw new RuntimeException("Parse error: </pick> expected");
            state = "control";
         }
         else if (state.equals("serverrequest")) {
            if (!name.equals("/serverrequest"))
               throw new RuntimeException("Parse error: </serverrequest> expected");
            state = "control";
         }
         else if (state.equals("asyncrequest")) {
            if (!name.equals("/asyncrequest"))
               throw new RuntimeException("Parse error: </asyncrequest> expected");
            state = "control";
         }
         else if (state.equals("nextscreen")) {
            if (!name.equals("/nextscreen"))
               throw new RuntimeException("Parse error: </nextscreen> expected");
            state = "control";
         }
         else if (state.equals("exit")) {
            if (!name.equals("/exit"))
               throw new RuntimeException("Parse error: </exit> expected");
            state = "control";
         }
         else if (state.equals("showticket")) {
            if (!name.equals("/showticket"))
               throw new RuntimeException("Parse error: </showticket> expected");
            state = "control";
         }
         else if (state.equals("ticketlist")) {
            if (!name.equals("/ticketlist"))
               throw new RuntimeException("Parse error: </ticketlist> expected");
            state = "control";
         }
         else if (state.equals("favorites")) {
            if (!name.equals("/favorites"))
               throw new RuntimeException("Parse error: </favorites> expected");
            state = "control";
         }
         else if (state.equals("subscreen")) {
            if (!name.equals("/subscreen"))
               throw new RuntimeException("Parse error: </subscreen> expected");
            state = "control";
         }
         else if (state.equals("return")) {
            if (!name.equals("/return"))
               throw new RuntimeException("Parse error: </return> expected");
            state = "control";
         }
         else {
            // Fallback for states set from unknown tags, which need the matching closing tag.
            if (!name.equals("/" + state)) {
               throw new RuntimeException("Parse error: illegal use of <" + name + "> or <" + state + ">");
            }state = "control";
         }
      }
      // Every tag handled here returns false.
      return false;
   }

   @Override
   public void dismiss()
   {
   }

   /**
    * Called after the root element; any state other than null means <screen> was left open.
    */
   @Override
   public void onRootElementEnd() {
      if (state != null)
         throw new RuntimeException("Parse error: context level mismatch");
   }
}
